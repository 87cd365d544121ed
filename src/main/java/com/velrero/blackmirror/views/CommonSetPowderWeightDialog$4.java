/*
 * Click listener that swaps an input hint for an editable field inside a given root view. It hides
 * the hint, reveals and focuses the field and its clear control, then posts follow-up work to the
 * field's message queue. The static invokeOnClickLambda gives outside callers a route to the
 * private onInputRequested.
 */
package com.velrero.blackmirror.views;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrero.blackmirror.R;

class CommonSetPowderWeightDialog$4 implements View.OnClickListener {
   BaseActionDialog outer;
   final View rootView;
   final TextView inputHintText;

   public CommonSetPowderWeightDialog$4(BaseActionDialog dialog, View rootView, TextView inputHintText) {
      this.rootView = rootView;
      this.inputHintText = inputHintText;
   }

   public static void invokeOnClickLambda(CommonSetPowderWeightDialog$4 listener, EditText editText) {
      listener.onInputRequested(editText);
   }

   private void onInputRequested(EditText editText) {
      throw null;
   }

   @Override
   public void onClick(View view) {
      EditText inputEditText = (EditText)this.rootView.findViewById(R.id.dead_input_edit);
      // Uses INVISIBLE rather than GONE, so the hint keeps its space in the layout.
      this.inputHintText.setVisibility(4);
      inputEditText.setVisibility(View.VISIBLE);
      inputEditText.requestFocus();
      this.rootView.findViewById(R.id.dead_input_clear).setVisibility(View.VISIBLE);
      // Posting defers the work until after this click returns, once the visibility and focus
      // changes above have been applied.
      inputEditText.post(new ToastMessageRunnable(1, this, inputEditText));
   }
}
