/*
 * Builds a modal dialog that cannot be cancelled and whose close control reports success to the
 * platform's exit notifier. Both constructors apply the same style, cancel and key settings and
 * wire the same click handler; one builds its own AlertDialogLayout, the other shows one the
 * caller made.
 */
package com.qk.plugin.qkfx;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.evronor.Platform;

public class AlertDialog extends Dialog {
	private Button closeButton;

	public AlertDialog(Activity activity){
		// The theme is looked up by name in the host package; if no such style exists,
		// getIdentifier returns 0 and the dialog gets the default theme.
		super(activity, activity.getResources().getIdentifier("qk_game_style_loading", "style", activity.getPackageName()));
		//设置基本信息
		setCancelable(false);

		//禁用Dialog的Cancel事件，禁用后设置不起作用
		setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});

		//禁用Dialog的Key事件，禁用后设置不起作用
		setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning false leaves each key to default handling, but because the dialog is
				// not cancelable, back does not dismiss it.
				return false;
			}
		});

		AlertDialogLayout alertDialogLayout = new AlertDialogLayout(activity);
		setContentView(alertDialogLayout, alertDialogLayout.getMyLayoutParams());

		// The close control is found by the fixed id 10004; if the layout has no view with that
		// id, no click handler is attached.
		closeButton = findViewById(10004);
		if(closeButton != null){
			closeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
		        	// The exit notifier may be unset, so it is checked first; the handler does not
		        	// dismiss the dialog itself.
		        	if(Platform.getInstance().getExitNotifier() != null) {
		        		Platform.getInstance().getExitNotifier().onSuccess();
		        	}
				}
			});
		}
	}

	public AlertDialog(AlertDialogLayout alertDialogLayout) {
		// The dialog is created on the layout's own context, so that context must be able to host
		// a window.
		super(alertDialogLayout.getContext(), alertDialogLayout.getContext().getResources().getIdentifier("qk_game_style_loading", "style", alertDialogLayout.getContext().getPackageName()));
		//设置基本信息
		setCancelable(false);

		//禁用Dialog的Cancel事件，禁用后设置不起作用
		setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});

		//禁用Dialog的Key事件，禁用后设置不起作用
		setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return false;
			}
		});

		setContentView(alertDialogLayout, alertDialogLayout.getMyLayoutParams());

		closeButton = findViewById(10004);
		if(closeButton != null){
			closeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(Platform.getInstance().getExitNotifier() != null) {
						Platform.getInstance().getExitNotifier().onSuccess();
					}
				}
			});
		}
	}

	@Override
	public void show() {
		super.show();
	}
}
