/*
 * A ranked, clickable product icon that carries its Product and shows a "Level N" text. The text
 * is centred horizontally on the button, 25 units above the button's bottom edge. It is refreshed
 * to the current rank index after each rank advance and after a reset to the start rank.
 */
package com.dordevio.StormTheCastle.Scenes.Shop;

import com.dordevio.StormTheCastle.AndEngineExtension.Controls.ClickShapes.ClickButton;
import com.dordevio.StormTheCastle.AndEngineExtension.Text.EwText;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Scenes.RankedSprite.RankedText;
import com.dordevio.StormTheCastle.Vendor.Product;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class ProductButton extends RankedText
{
	private float OffsetY = -25;
	private Product _product;

	public ProductButton(float pX, float pY, ITextureRegion pTexture, int maxRanksCount, int startRankIndex, ButtonSprite.OnClickListener onClickListener, Product product)
	{
		super(new ClickButton(pX, pY, pTexture, onClickListener), maxRanksCount, startRankIndex, new EwText(pX, pY, GraphicsManager.instance()
			.getFontForProductsLevels(), "Level 0", GraphicsManager.instance().getVertexBufferObjectManager()));
		
		// Worked example: a button 100 wide and 80 high with text 40 wide puts the text at x 30, y
		// 55.
		this._text.setPosition(this._shape.getWidth() / 2 - this._text.getWidth() / 2, this._shape.getHeight() + OffsetY);
		_product = product;
	}
	
	public Product getProduct()
	{
		return _product;
	}

	@Override
	protected void onPostRankAdvance()
	{
		super.onPostRankAdvance();

		this.setText();
	}
	
	@Override
	protected void onPostAdvanceToStart()
	{
		super.onPostAdvanceToStart();

		// Resets the rank to its start index before the refresh, so a start index of 0 shows
		// "Level 0".
		_currentRankIndex = _startRankIndex;
		this.setText();
	}

	private void setText()
	{
		this._text.setText("Level " + this._currentRankIndex);
	}
}
