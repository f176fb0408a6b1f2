/*
 * Click listener that lets the player type a house name in an Android dialog and shows it in an
 * AndEngine Text entity it owns. The Text is built once in the constructor, centred and
 * word-wrapped, and callers place it with setTextParent. A click publishes a Runnable through
 * Publisher with the RunUiThread alert, so the dialog is built on the UI thread. OK stores the raw
 * input and writes it to the Text, wrapped in double quotes when setQuotes(true) was called;
 * Cancel leaves both unchanged.
 */
package com.dordevio.StormTheCastle.Scenes.EmpireCreation.Sigil.Listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dordevio.StormTheCastle.Alerts;
import com.dordevio.StormTheCastle.GraphicsManager;
import com.dordevio.StormTheCastle.Publishers.Publisher;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

public class TextClickListener extends BaseSigilButtonListener
{
	/**
	 * Position of the Text within whatever parent it is attached to.
	 */
	private static float TextOffsetX = 20;
	private static float TextOffsetY = 25;
	
	private String _value;
	private Context _context;
	private final Text _text;
	private boolean _isQuotes;
	
	public TextClickListener()
	{
		_context = GraphicsManager.instance().getContext();
		// The 50 is the Text's character capacity; the dialog's 40-character limit plus two quote
		// marks stays within it.
		_text = new Text(TextOffsetX,TextOffsetY,GraphicsManager.instance().getFontForTextbox(),"",
				50,GraphicsManager.instance().getVertexBufferObjectManager());
		_text.setHorizontalAlign(HorizontalAlign.CENTER);
		// Wraps at word boundaries within a 200-unit line width.
		_text.setTextOptions(new TextOptions(AutoWrap.WORDS,200));
		_isQuotes = false;
	}
	
	public Text getText()
	{
		return _text;
	}
	
	public void setTextParent(IEntity parent)
	{
		// Detaches from any current parent before attaching, so the Text moves rather than being
		// parented twice.
		_text.detachSelf();
		parent.attachChild(_text);
	}
	
	public void setQuotes(boolean isQuotes)
	{
		_isQuotes = isQuotes;
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		Publisher.instance().publish(new Runnable()
		{
			@Override
			public void run()
			{	
				AlertDialog.Builder alert = new AlertDialog.Builder(_context);
				alert.setTitle("Enter your house name");  
	
				final EditText editText = new EditText(_context);
				editText.setTextSize(20);
				// Prefills the field with the previous confirmed entry.
				editText.setText(_value);
				editText.setGravity(Gravity.CENTER_HORIZONTAL);
				editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
				alert.setView(editText); 
	
				alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{  
						String val = editText.getText().toString();	
						// _value keeps the unquoted text, so the next dialog does not show quotes
						// that would then be wrapped a second time.
						_value = val;
						if (_isQuotes)
							val = '"' + val + '"';
						TextClickListener.this._text.setText(val);					
					}  
				});
	
				alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{  
					}  
				});
				
				AlertDialog dialog = alert.create();
				dialog.setOnShowListener(new DialogInterface.OnShowListener()
				{
					@Override
					public void onShow(DialogInterface dialog)
					{
						// Focus and the soft keyboard are requested in onShow, once the dialog
						// window exists, so the keyboard opens without an extra tap.
						editText.requestFocus();
						InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
					}
				});
				dialog.show();
			}
		},Alerts.RunUiThread);
	}
}
