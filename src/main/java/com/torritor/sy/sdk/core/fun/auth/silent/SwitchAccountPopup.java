/*
 * Shows an account-switch confirmation dialog built from a custom layout. The continue button only
 * closes it, while the switch button runs the listener given to setSwitchBtnClickListener and then
 * closes it. When the GAME_NAME_UI meta-data has one particular value, the layout gets other
 * backgrounds, spacing and title colour before the AlertDialog is built.
 */
package com.torritor.sy.sdk.core.fun.auth.silent;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritor.sy.sdk.core.R;
import com.torritor.sy.sdk.core.SyGlobalUtils;

public class SwitchAccountPopup extends DialogFragment {

  /**
   * The default does nothing, so tapping switch before a listener is set only closes the dialog.
   */
  private View.OnClickListener switchBtnClickListener = v -> {};

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.sy_popup_switch, null);
    // Only this exact meta-data value turns on the alternate look; any other value keeps the
    // layout's own styling.
    if ("tgfml2".equals(SyGlobalUtils.syUtil().getMetaData("GAME_NAME_UI", ""))) {
      LinearLayout ll_switch_account = inflate.findViewById(R.id.sy_ll_switch_account);
      LinearLayout ll_switch_bottom = inflate.findViewById(R.id.sy_ll_switch_bottom);
      TextView tv_switch_account_title = inflate.findViewById(R.id.sy_tv_switch_account_title);
      TextView tv_switch_account_content = inflate.findViewById(R.id.sy_tv_switch_account_content);
      // setPadding and setHeight take raw pixels, so 90 and 80 are not scaled for screen density.
      tv_switch_account_title.setPadding(0, 90, 0, 90);
      tv_switch_account_content.setHeight(80);
      TextView sy_start_switch_btn_switch = inflate.findViewById(R.id.sy_start_switch_btn_switch);

      ll_switch_account.setBackgroundResource(R.drawable.sy_tg2_bg);
      tv_switch_account_content.setBackgroundResource(R.drawable.sy_tg2_bg2);
      ll_switch_bottom.setBackgroundResource(R.drawable.sy_tg2_white);
      //noinspection deprecation
      tv_switch_account_title.setTextColor(getResources().getColor(R.color.default_background_color));
      sy_start_switch_btn_switch.setBackgroundResource(R.drawable.sy_tg2_switch_switch_btn);
    }

    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setView(inflate).create();
    View continueBtn = inflate.findViewById(R.id.sy_start_switch_btn_continue);
    continueBtn.setOnClickListener(v -> SwitchAccountPopup.this.dismiss());

    View switchBtn = inflate.findViewById(R.id.sy_start_switch_btn_switch);
    switchBtn.setOnClickListener(
        v -> {
          // The listener gets the clicked view and runs before the dialog closes.
          SwitchAccountPopup.this.switchBtnClickListener.onClick(v);
          dismiss();
        });
    // The window background is made fully transparent, so only the inflated layout's own
    // backgrounds are drawn.
    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

    return alertDialog;
  }

  /**
   * The click lambda reads this field on every click, so a listener set after the dialog is built
   * still takes effect.
   */
  public SwitchAccountPopup setSwitchBtnClickListener(View.OnClickListener switchBtnClickListener) {
    this.switchBtnClickListener = switchBtnClickListener;
    return this;
  }
}
