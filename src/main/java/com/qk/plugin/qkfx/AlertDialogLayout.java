/*
 * Builds the content of a blocking notice in code: a white, centered vertical column holding a
 * text saying that minors cannot keep playing under the anti-addiction rules, and an exit button.
 */
package com.qk.plugin.qkfx;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialogLayout extends LinearLayout {

	public AlertDialogLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.WHITE);
		setPadding(40, 40, 40, 40);

		TextView notice = new TextView(context);
		notice.setText("根据防沉迷规定，未成年人无法继续游戏，请退出游戏。");
		addView(notice);

		Button closeButton = new Button(context);
		// The fixed id lets code that holds this layout find the button with findViewById.
		closeButton.setId(10004);
		closeButton.setText("退出游戏");
		addView(closeButton);
	}

	public ViewGroup.LayoutParams getMyLayoutParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
