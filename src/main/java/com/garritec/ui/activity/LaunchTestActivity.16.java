/*
 * Activity code that launches a grid resource screen, runs script in the question web view and
 * drives a highlighter colour palette inside a popup view. The palette keeps its state in the
 * colorPref preferences under "defaultHighlightColor", falling back to the YELLOW description when
 * nothing is stored. setUpHighlighterOptions colours the swatches, then marks the stored colour on
 * the collapsed default button and with a tick on its swatch. Each swatch click clears the old
 * tick with resetHighlightDrawable before setValuesOnHighlightColorSelect saves the new colour and
 * redraws. popupView and colorPref must be set before any palette method runs.
 */
package com.garritec.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.garritec.R;
import com.garritec.customcontrol.webview.CustomWebView16Above;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.LaunchTestViewModel;

public class LaunchTestActivity extends ParentActivity implements View.OnClickListener, WebviewHighlightInterface, ItemClickListener {
	/**
	 * Holds prometricPrevHighlighterColor, the highlight colour that was active before the first
	 * change made under the PROMETRIC interface.
	 */
	private LaunchTestViewModel launchTestViewModel;
	private CustomWebView16Above webview;
	private View popupView;
	private SharedPreferences colorPref;
	private int currentFontSize;
	private String popupType;
	/**
	 * Sent unchanged as the "colorMode" extra to the grid resources screen.
	 */
	public int colorMode;
	/**
	 * Used as the Context for the grid resources Intent.
	 */
	private LaunchTestActivity launchTestActivity;
	private QbankEnumsKotlin.TestInterface testInterface;

	/**
	 * Opens GridResourcesActivityKotlin with request code 33, passing the current font size, popup
	 * type and colour mode. Any exception thrown while launching is printed and swallowed, so a
	 * failed launch leaves the current screen as it was.
	 */
	private void showGridResources() {
		try {
			Intent intent = new Intent(launchTestActivity, GridResourcesActivityKotlin.class);
			intent.putExtra("font_size", currentFontSize);
			intent.putExtra("popupType", popupType);
			intent.putExtra("colorMode", colorMode);
			startActivityForResult(intent, 33);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the given string as script in the web view and hands the script's result to callback.
	 * Despite the parameter name, methodName must be a whole script expression. If the web view is
	 * null, nothing runs and callback is never called.
	 */
	public void callJavaScript(String methodName, ValueCallback<String> callback) {
		if(webview == null) return;
		webview.evaluateJavascript(methodName, callback);
	}

	private void setUpHighlighterOptions() {
		// Makes the default-colour row and the colour picker row visible. The palette itself
		// starts collapsed until defaultBtn is tapped.
		popupView.findViewById(R.id.defaultColorTr).setVisibility(View.VISIBLE);
		popupView.findViewById(R.id.colorPickerTr).setVisibility(View.VISIBLE);

		final Button defaultBtn = popupView.findViewById(R.id.defaultBtn);
		final Button yellowBtn = popupView.findViewById(R.id.yellowBtn);
		final Button greenBtn = popupView.findViewById(R.id.greenBtn);
		final Button blueBtn = popupView.findViewById(R.id.blueBtn);
		final Button pinkBtn = popupView.findViewById(R.id.pinkBtn);
		final Button orangeBtn = popupView.findViewById(R.id.orangeBtn);
		final TextView defaultColorTv = popupView.findViewById(R.id.defaultColorTv);
		final LinearLayout highlightOptionLayout = popupView.findViewById(R.id.HighlightOptionLayout);

		((GradientDrawable) yellowBtn.getBackground()).setColor(getResources().getColor(R.color.yellow_FFFF00,null));
		((GradientDrawable) greenBtn.getBackground()).setColor(getResources().getColor(R.color.green_B2FF59,null));
		((GradientDrawable) blueBtn.getBackground()).setColor(getResources().getColor(R.color.blue_85FEFF,null));
		((GradientDrawable) pinkBtn.getBackground()).setColor(getResources().getColor(R.color.pink_FCB1CB,null));
		((GradientDrawable) orangeBtn.getBackground()).setColor(getResources().getColor(R.color.orange_FFAC00,null));

		// The extra CARIBBEAN swatch is shown and wired only when the showCaribbeanHighlight
		// resource flag is true. When the flag is false, the button keeps its layout visibility
		// and gets no click listener.
		if (getResources().getBoolean(R.bool.showCaribbeanHighlight)) {
			Button caribbeanBtn = popupView.findViewById(R.id.caribbeanBtn);
			caribbeanBtn.setVisibility(View.VISIBLE);
			((GradientDrawable) caribbeanBtn.getBackground()).setColor(getResources().getColor(R.color.blue_42c0fb, null));
			// Every swatch follows the same rule. Tapping the colour already stored only collapses
			// the palette. Tapping any other colour first clears the tick from the stored colour's
			// swatch, then saves the new colour.
			caribbeanBtn.setOnClickListener(view -> {
				if (colorPref.getString("defaultHighlightColor", QbankEnumsKotlin.HighlightColors.YELLOW.getColorModeDesc()).equals("CARIBBEAN")) {
					changeViewsOnHighlightSelect();
				} else {
					resetHighlightDrawable();
					setValuesOnHighlightColorSelect(QbankEnumsKotlin.HighlightColors.CARIBBEAN.getColorModeDesc());
				}
			});
		}

		// Must run after the swatch fills above. Marking the selected colour replaces that
		// swatch's GradientDrawable background with the tick drawable, and the fills above would
		// not reach it.
		setDefaultHighlightColor();
		setSelectedHighlightDrawable();


		// Expands the palette by hiding the default button and its label and showing the option
		// layout. changeViewsOnHighlightSelect does the reverse.
		defaultBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				defaultBtn.setVisibility(View.GONE);
				highlightOptionLayout.setVisibility(View.VISIBLE);
				defaultColorTv.setVisibility(View.GONE);
			}
		});


		// Example: if "GREEN" is stored and yellow is tapped, the green swatch goes back to a
		// plain circle and the YELLOW description is saved. The default button then turns yellow
		// and the tick moves to the yellow swatch.
		yellowBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (colorPref.getString("defaultHighlightColor", QbankEnumsKotlin.HighlightColors.YELLOW.getColorModeDesc()).equals("YELLOW")) {
					changeViewsOnHighlightSelect();
				} else {
					resetHighlightDrawable();
					setValuesOnHighlightColorSelect(QbankEnumsKotlin.HighlightColors.YELLOW.getColorModeDesc());
				}
			}
		});

		greenBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (colorPref.getString("defaultHighlightColor", QbankEnumsKotlin.HighlightColors.YELLOW.getColorModeDesc()).equals("GREEN")) {
					changeViewsOnHighlightSelect();
				} else {
					resetHighlightDrawable();
					setValuesOnHighlightColorSelect(QbankEnumsKotlin.HighlightColors.GREEN.getColorModeDesc());
				}

			}
		});

		blueBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (colorPref.getString("defaultHighlightColor", QbankEnumsKotlin.HighlightColors.YELLOW.getColorModeDesc()).equals("BLUE")) {
					changeViewsOnHighlightSelect();
				} else {
					resetHighlightDrawable();
					setValuesOnHighlightColorSelect(QbankEnumsKotlin.HighlightColors.BLUE.getColorModeDesc());
				}

			}
		});

		pinkBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (colorPref.getString("defaultHighlightColor", QbankEnumsKotlin.HighlightColors.YELLOW.getColorModeDesc()).equals("PINK")) {
					changeViewsOnHighlightSelect();
				} else {
					resetHighlightDrawable();
					setValuesOnHighlightColorSelect(QbankEnumsKotlin.HighlightColors.PINK.getColorModeDesc());
				}
			}
		});


		orangeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (colorPref.getString("defaultHighlightColor", QbankEnumsKotlin.HighlightColors.YELLOW.getColorModeDesc()).equals("ORANGE")) {
					changeViewsOnHighlightSelect();
				} else {
					resetHighlightDrawable();
					setValuesOnHighlightColorSelect(QbankEnumsKotlin.HighlightColors.ORANGE.getColorModeDesc());
				}

			}
		});
	}

	/**
	 * Tints the circle layer of the tick drawable with the stored colour and sets the tick
	 * drawable as the background of that colour's swatch. Any stored value other than the five
	 * named cases, including the fallback, marks the yellow swatch. If the layer drawable or its
	 * circle layer is missing, no swatch changes.
	 */
	private void setSelectedHighlightDrawable() {
		String defaultColor = colorPref.getString("defaultHighlightColor", QbankEnumsKotlin.HighlightColors.YELLOW.getColorModeDesc());
		LayerDrawable layerDrawable = (LayerDrawable) ContextCompat.getDrawable(this, R.drawable.menu_setting_circle_with_tick);
		GradientDrawable circleDrawable = (GradientDrawable) (layerDrawable != null
				? layerDrawable.findDrawableByLayerId(R.id.circle)
				: null);

		if (circleDrawable != null) {
			switch (defaultColor) {
				case "BLUE": {
					circleDrawable.setColor(getResources().getColor(R.color.blue_85FEFF, null));
					popupView.findViewById(R.id.blueBtn).setBackground(getResources().getDrawable(
							R.drawable.menu_setting_circle_with_tick,null));
					break;
				}
				case "GREEN": {
					circleDrawable.setColor(getResources().getColor(R.color.green_B2FF59, null));
					popupView.findViewById(R.id.greenBtn).setBackground(getResources().getDrawable(
							R.drawable.menu_setting_circle_with_tick,null));
					break;
				}
				case "PINK": {
					circleDrawable.setColor(getResources().getColor(R.color.pink_FCB1CB, null));
					popupView.findViewById(R.id.pinkBtn).setBackground(getResources().getDrawable(
							R.drawable.menu_setting_circle_with_tick,null));
					break;
				}
				case "ORANGE": {
					circleDrawable.setColor(getResources().getColor(R.color.orange_FFAC00, null));
					popupView.findViewById(R.id.orangeBtn).setBackground(getResources().getDrawable(
							R.drawable.menu_setting_circle_with_tick,null));
					break;
				}
				case "CARIBBEAN": {
					circleDrawable.setColor(getResources().getColor(R.color.blue_42c0fb, null));
					popupView.findViewById(R.id.caribbeanBtn).setBackground(getResources().getDrawable(
							R.drawable.menu_setting_circle_with_tick,null));
					break;
				}
				default: {
					circleDrawable.setColor(getResources().getColor(R.color.yellow_FFFF00, null));
					popupView.findViewById(R.id.yellowBtn).setBackground(getResources().getDrawable(R.drawable.menu_setting_circle_with_tick,null));
					break;
				}
			}
		}
	}

	/**
	 * Undoes setSelectedHighlightDrawable for the colour that is still stored, giving its swatch a
	 * plain settings_menu_circle background. It must run before the new colour is saved, or it
	 * would clear the wrong swatch.
	 */
	private void resetHighlightDrawable() {
		String defaultColor = colorPref.getString("defaultHighlightColor", QbankEnumsKotlin.HighlightColors.YELLOW.getColorModeDesc());
		GradientDrawable circleDrawable = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.settings_menu_circle);

		if (circleDrawable != null) {
			switch (defaultColor) {
				case "BLUE": {
					circleDrawable.setColor(getResources().getColor(R.color.blue_85FEFF, null));
					popupView.findViewById(R.id.blueBtn).setBackground(getResources().getDrawable(R.drawable.settings_menu_circle,null));
					break;
				}
				case "GREEN": {
					circleDrawable.setColor(getResources().getColor(R.color.green_B2FF59, null));
					popupView.findViewById(R.id.greenBtn).setBackground(getResources().getDrawable(R.drawable.settings_menu_circle,null));
					break;
				}
				case "PINK": {
					circleDrawable.setColor(getResources().getColor(R.color.pink_FCB1CB, null));
					popupView.findViewById(R.id.pinkBtn).setBackground(getResources().getDrawable(R.drawable.settings_menu_circle,null));
					break;
				}
				case "ORANGE": {
					circleDrawable.setColor(getResources().getColor(R.color.orange_FFAC00, null));
					popupView.findViewById(R.id.orangeBtn).setBackground(getResources().getDrawable(R.drawable.settings_menu_circle,null));
					break;
				}
				case "CARIBBEAN": {
					circleDrawable.setColor(getResources().getColor(R.color.blue_42c0fb, null));
					popupView.findViewById(R.id.caribbeanBtn).setBackground(getResources().getDrawable(R.drawable.settings_menu_circle,null));
					break;
				}
				default: {
					circleDrawable.setColor(getResources().getColor(R.color.yellow_FFFF00, null));
					popupView.findViewById(R.id.yellowBtn).setBackground(getResources().getDrawable(R.drawable.settings_menu_circle,null));
					break;
				}
			}
		}
	}

	/**
	 * Fills the collapsed default button with the stored colour, falling back to yellow for any
	 * unmatched value. It assumes that button's background is a GradientDrawable.
	 */
	private void setDefaultHighlightColor(){
		String defaultColor = colorPref.getString("defaultHighlightColor", QbankEnumsKotlin.HighlightColors.YELLOW.getColorModeDesc());
		Button defaultBtn = popupView.findViewById(R.id.defaultBtn);
		switch (defaultColor){
			case "BLUE":
				((GradientDrawable) defaultBtn.getBackground()).setColor(getResources().getColor(R.color.blue_85FEFF,null));
				break;
			case "GREEN":
				((GradientDrawable) defaultBtn.getBackground()).setColor(getResources().getColor(R.color.green_B2FF59,null));
				break;
			case "PINK":
				((GradientDrawable) defaultBtn.getBackground()).setColor(getResources().getColor(R.color.pink_FCB1CB,null));
				break;
			case "ORANGE":
				((GradientDrawable) defaultBtn.getBackground()).setColor(getResources().getColor(R.color.orange_FFAC00,null));
				break;
			case "CARIBBEAN":
				((GradientDrawable) defaultBtn.getBackground()).setColor(getResources().getColor(R.color.blue_42c0fb,null));
				break;
			default:
				((GradientDrawable) defaultBtn.getBackground()).setColor(getResources().getColor(R.color.yellow_FFFF00,null));
		}


	}

	/**
	 * Collapses the palette back to the default button and its label.
	 */
	private void changeViewsOnHighlightSelect(){
		popupView.findViewById(R.id.defaultBtn).setVisibility(View.VISIBLE);
		popupView.findViewById(R.id.HighlightOptionLayout).setVisibility(View.GONE);
		popupView.findViewById(R.id.defaultColorTv).setVisibility(View.VISIBLE);
	}

	/**
	 * Saves the chosen colour and redraws the default button and the tick. The parameter shadows
	 * the colorMode field, which stays unchanged.
	 */
	private void setValuesOnHighlightColorSelect(String colorMode){
		// Under the PROMETRIC interface, this keeps the colour that was active before the first
		// change. The null check means later changes never overwrite it.
		if (testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC && launchTestViewModel.prometricPrevHighlighterColor == null) {
			launchTestViewModel.prometricPrevHighlighterColor = colorPref.getString("defaultHighlightColor", QbankEnumsKotlin.HighlightColors.YELLOW.getColorModeDesc());
		}
		SharedPreferences.Editor editor = colorPref.edit();
		changeViewsOnHighlightSelect();
		// apply() writes to disk in the background, but the in-memory preferences are updated at
		// once. That is why the two redraw calls below already read the new colour.
		editor.putString("defaultHighlightColor", colorMode);
		editor.apply();
		setDefaultHighlightColor();
		setSelectedHighlightDrawable();
	}

}
