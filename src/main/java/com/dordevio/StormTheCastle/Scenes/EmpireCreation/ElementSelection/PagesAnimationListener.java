package com.dordevio.StormTheCastle.Scenes.EmpireCreation.ElementSelection;

import com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.IMegaAnimationListener;
import com.dordevio.StormTheCastle.AndEngineExtension.MegaSprites.MegaAnimatedSprite;
import com.dordevio.StormTheCastle.MusicOfficer;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

/**
 * Plays the page-flip by moving the book details onto the animated page sprite and applying one
 * FrameChangeset per frame. The index in _frameChangeset is the animation frame index, so both
 * initializers must add at least five entries (0 to 4).
 */
public class PagesAnimationListener implements IMegaAnimationListener {
	// / Constants
	protected static float ChooseOffset = -55.0f;

	// / we record the transformations at each point (aka: position of frames)
	protected ArrayList<FrameChangeset> _frameChangeset = new ArrayList<FrameChangeset>();

	// / The current book detail, which disappears
	protected BookDetails _currentDetails;
	// / The next book detail, which appears
	protected BookDetails _nextDetails;
	// / the page from which to add the details : either left or right page
	protected IEntity _detailsLayer;
	// / Determines behavior : if on left or right side of book
	private boolean _isRight;
	// / the callback to run after animation completed
	private IPagesAnimationListenerCallback _callback;

	// *****************************************************************************
	/**
	 * @param pCurrentDetails
	 *            The current already-displayed book details
	 * @param pNextDetails
	 *            The next book details that will be shown after animation is
	 *            finished
	 * @param pDetailsLayer
	 *            The page on which to add details (either left page or right
	 *            page)
	 * @param pIsRight
	 *            Whether on left or right page (important paritally in
	 *            recording the different frame transitions)
	 * @param pCallbackAfterFinished
	 *            the callback to be run after animation is completed, to notify
	 *            that its completed
	 */
	public PagesAnimationListener(BookDetails pCurrentDetails, BookDetails pNextDetails,
			IEntity pDetailsLayer, boolean pIsRight,
			IPagesAnimationListenerCallback pCallbackAfterFinished) {
		_currentDetails = pCurrentDetails;
		_nextDetails = pNextDetails;
		_detailsLayer = pDetailsLayer;
		_isRight = pIsRight;
		_callback = pCallbackAfterFinished;

		// The side picks which changeset table is built. The left table mirrors the right one in
		// reverse order, because the left page turns the other way.
		if (_isRight == true)
			initializeRight();
		else
			initializeLeft();
	}

	// *****************************************************************************
	@Override
	public void onAnimationFrameChanged(MegaAnimatedSprite pMegaAnimatedSprite,
			int pOldFrameIndex, int pNewFrameIndex) {
		if (pNewFrameIndex == 1) {
			// / the moment when page is over midline: offset and squish
			for (IEntity detail : _currentDetails.getPage(_isRight))
				this.advanceDetail(detail, _frameChangeset.get(pNewFrameIndex),
						pMegaAnimatedSprite, false);
		}

		if (pNewFrameIndex == 2) {
			// once it's squished, we can remove it
			for (IEntity detail : _currentDetails.getPage(_isRight))
				detail.detachSelf();
		}

		// The incoming details come from the opposite page of _nextDetails, because the turning
		// page shows its back side.
		if (pNewFrameIndex == 3 || pNewFrameIndex == 4) {
			// show the next details (already at a squished state)

			for (IEntity detail : _nextDetails.getPage(!_isRight))
				this.advanceDetail(detail, _frameChangeset.get(pNewFrameIndex),
						pMegaAnimatedSprite, pNewFrameIndex == 3);
		}
	}

	// *****************************************************************************
	@Override
	public void onAnimationStarted(MegaAnimatedSprite pMegaAnimatedSprite) {
		BookDetails.IsButtonsEnabled = false;
		MusicOfficer.instance().playSound("pageFlip");

		// Frame 0 is applied here, when the animation starts. onAnimationFrameChanged only handles
		// frames 1 to 4.
		FrameChangeset frame = _frameChangeset.get(0);
		for (IEntity detail : _currentDetails.getPage(_isRight))
			this.advanceDetail(detail, frame, pMegaAnimatedSprite, _isRight);

		// The next details go onto the same side before the turn, so they show beneath the page as
		// it lifts.
		_nextDetails.attachPage(_detailsLayer, _isRight);
	}

	// *****************************************************************************
	@Override
	public void onAnimationFinished(MegaAnimatedSprite pMegaAnimatedSprite) {
		BookDetails.IsButtonsEnabled = true;

		pMegaAnimatedSprite.detachChildren();
		pMegaAnimatedSprite.detachSelf();

		// The cleanup order matters. Old details are removed first, then positions and scales are
		// reset, then the next details are attached, so none keeps a shifted position.
		_currentDetails.detachPage(!_isRight);

		// set the start positions of both detail
		setPageInitialValues();

		// attach the next detailsettings
		_nextDetails.attachPage(_detailsLayer, !_isRight);

		// The callback is optional. When it is null, the flip just ends silently.
		if (_callback != null)
			_callback.onListenerEnded();
	}

	// *****************************************************************************
	private void setPageInitialValues() {
		setDetailsInitialValues(_currentDetails);
		setDetailsInitialValues(_nextDetails);

	}

	// *****************************************************************************
	private void setDetailsInitialValues(BookDetails pDetails) {
		for (IEntity detail : pDetails.getPage(true)) {
			detail.setPosition(ElementSelectionBook.RightDetailsInitial.x,
					ElementSelectionBook.RightDetailsInitial.y);
			detail.setScaleX(1.0f);
		}

		for (IEntity detail : pDetails.getPage(false)) {
			// Details with null user data or tagged "choose" keep their position and only get
			// their scale reset. This matches advanceDetail, which never offsets them.
			if (detail.getUserData() != null
					&& detail.getUserData().equals("choose") == false)
				detail.setPosition(ElementSelectionBook.LeftDetailsInitial.x,
						ElementSelectionBook.LeftDetailsInitial.y);
			detail.setScaleX(1.0f);
		}
	}

	// *****************************************************************************
	private void advanceDetail(IEntity pDetail, FrameChangeset pFrame,
			MegaAnimatedSprite pMegaAnimatedSprite, boolean pIsOffset) {
		// Details are reparented onto the animated sprite so they move with the page. Their
		// offsets are then relative to the sprite.
		if (pDetail.hasParent() == false
				|| pDetail.getParent().equals(pMegaAnimatedSprite) == false) {
			// move to the child
			pDetail.detachSelf();
			pMegaAnimatedSprite.attachChild(pDetail);
		}

		if (pDetail.getUserData() != null && pDetail.getUserData().equals("choose") == false) {
			// Offsets add to the current position on every frame. For example, a right-side detail
			// moves -57 at start and -53 at frame 1, for -110 in total. That is why
			// setDetailsInitialValues must reset positions afterwards.
			float x = pDetail.getX() + pFrame.getOffsetX();
			float y = pDetail.getY() + pFrame.getOffsetY();
			pDetail.setPosition(x, y);
		}

		pDetail.setScaleX(pFrame.getScaleX());
	}

	// *****************************************************************************
	private void initializeRight() {
		// Defining transformations for each frame run

		// frame transformations
		// 0. start
		_frameChangeset.add(new FrameChangeset(-57.0f, -4.0f, 0.65f));

		// 1. offset, squish
		_frameChangeset.add(new FrameChangeset(-53.0f, 0.0f, 0.25f));

		// 2. nothing
		_frameChangeset.add(new FrameChangeset(0.0f, 0.0f, 0.25f));

		// 3. half, switch offset
		_frameChangeset.add(new FrameChangeset(100.0f, -20.0f, 0.35f));

		// 4. stays, wobbles slightly
		_frameChangeset.add(new FrameChangeset(-65.0f, 10.0f, 0.85f));
	}

	// *****************************************************************************
	private void initializeLeft() {
		_frameChangeset.add(new FrameChangeset(45.0f, -10.0f, 0.85f));
		_frameChangeset.add(new FrameChangeset(55.0f, -10.0f, 0.35f));
		_frameChangeset.add(new FrameChangeset(0.0f, 0.0f, 0.35f));
		_frameChangeset.add(new FrameChangeset(-110.0f, -4.0f, 0.25f));
		_frameChangeset.add(new FrameChangeset(53.0f, 0.0f, 0.65f));

	}
}
