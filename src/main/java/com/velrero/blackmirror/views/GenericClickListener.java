/*
 * One click listener shared by several dialogs. kind picks the branch, and host and payload are
 * cast to the types that branch expects. Most branches hand a value to an optional callback and
 * dismiss the host dialog. The outcome of each branch depends only on the kind and the two objects
 * passed to the constructor.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velrero.blackmirror.R;

public final class GenericClickListener implements View.OnClickListener {
    // kind: 0=分享对话框按钮 1=文件夹输入保存 2=重量输入确认 3=比例选择确认
    //       4=粉重输入确认 5=预设“不再提醒”勾选 6=横屏提示确认 其它=分享卡片预设点击
    public final int kind;
    /**
     * Its type depends on kind; a host or payload that does not match its kind throws
     * ClassCastException on click.
     */
    public final Object host;
    public final Object payload;

    public GenericClickListener(int kind, Object host, Object payload) {
        this.kind = kind;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // dismiss(); listener.onClick(dialog, 0)
                ((CommonSharePublishDialog) host).dismiss();
                ((com.velrero.blackmirror.ui.share.ShareDialogClickListener) payload)
                        .onClick((android.content.DialogInterface) host, 0);
                break;
            case 1: {
                // 名称为空时提示，否则回调保存
                com.velrero.blackmirror.views.InputDialog inputDialog = (com.velrero.blackmirror.views.InputDialog) host;
                FolderInputBinding inputBinding = (FolderInputBinding) inputDialog.value;
                // An empty name shows a toast and leaves the dialog open; payload must be a
                // Context here to load the message.
                if (TextUtils.isEmpty(inputBinding.nameEdit.getText())) {
                    ToastDialog2.showCurrentMessage(((Context) payload).getString(R.string.text_input_folder_name));
                } else {
                    com.velrero.blackmirror.views.CommonBottomCollectCreateModifyFolderDialog$OnSaveFolderClickListener saveListener =
                            (com.velrero.blackmirror.views.CommonBottomCollectCreateModifyFolderDialog$OnSaveFolderClickListener) inputDialog.inputListener;
                    // With no save listener the click does nothing, and the dialog is not
                    // dismissed in either case.
                    if (saveListener != null) {
                        saveListener.onSave(inputDialog, inputBinding.nameEdit.getText().toString(),
                                inputBinding.descriptionEdit.getText().toString());
                    }
                }
                break;
            }
            case 2: {
                // callback.onInput(value); dismiss()
                com.velrero.blackmirror.views.WeightInputDialog weightDialog = (com.velrero.blackmirror.views.WeightInputDialog) host;
                com.velrero.blackmirror.views.CommonBottomFilterCupWeightDialog$OnInputGrindListener grindListener =
                        (com.velrero.blackmirror.views.CommonBottomFilterCupWeightDialog$OnInputGrindListener) payload;
                if (grindListener != null) {
                    // The dialog is dismissed even when no listener is set, so the weight is then
                    // dropped.
                    grindListener.onInput(weightDialog.weight);
                }
                weightDialog.dismiss();
                break;
            }
            case 3: {
                // callback.onSelect(selectedRatio); dismiss()
                com.velrero.blackmirror.views.RatioSelectDialog ratioDialog = (com.velrero.blackmirror.views.RatioSelectDialog) host;
                com.velrero.blackmirror.views.CommonBottomRatioSelectDialog$OnSelectRatioListener ratioListener =
                        (com.velrero.blackmirror.views.CommonBottomRatioSelectDialog$OnSelectRatioListener) payload;
                if (ratioListener != null) {
                    ratioListener.onSelect(ratioDialog.selectedRatio);
                }
                ratioDialog.dismiss();
                break;
            }
            case 4:
                ((com.velrero.blackmirror.views.PowderWeightInputDialog) host).submitInput((android.widget.EditText) payload);
                break;
            case 5:
                // 持久化“不再提醒”勾选状态
                android.content.Context ctx = ((com.velrero.blackmirror.views.MessageConfirmDialog) host).getContext();
                // Saves the CheckBox state as it is at the moment of the click under the
                // "donot_remember_ignore_preset" key.
                com.velrero.blackmirror.common.SPUtils.setBoolean(ctx,
                        "donot_remember_ignore_preset",
                        ((android.widget.CheckBox) payload).isChecked());
                break;
            case 6:
                // dismiss(); listener.onOpen()
                ((com.velrero.blackmirror.views.LandscapeRatioHintDialog) host).dismiss();
                com.velrero.blackmirror.views.LandscapeDashboardHintDialog$OnOpenListener l =
                        (com.velrero.blackmirror.views.LandscapeDashboardHintDialog$OnOpenListener) payload;
                if (l != null) l.onOpen();
                break;
            default:
                // Any kind outside 0 to 6 lands here, with host as a PresetBean and payload as a
                // Context.
                com.velrero.blackmirror.views.ShareOtherDataCardView.showCoffeePowderDialog(
                        (com.velrero.blackmirror.db.PresetBean) host, (android.content.Context) payload, v);
                break;
        }
    }
}
