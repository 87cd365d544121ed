/*
 * One class serves two composables, and its classId is fixed by whichever constructor built it.
 * The six-argument String constructor sets classId 0, and invoke then calls
 * BeanEditComponents.InputField. The Integer constructor sets classId 1, and invoke calls
 * OptionRow. The loosely typed fields are cast back to the types that constructor accepted, so the
 * fields must keep matching their classId.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldInvoker implements Function2 {
    public final int classId;
    /**
     * Holds a String for InputField or an Integer for OptionRow.
     */
    public final Object value;
    public final String text;
    /**
     * Holds a Function1 change callback for InputField or a Function0 for OptionRow.
     */
    public final Function callback;
    /**
     * Holds a Modifier for InputField or a Function0 action for OptionRow.
     */
    public final Object modifierOrAction;
    /**
     * Holds KeyboardOptions for InputField or an OptionConfig for OptionRow.
     */
    public final Object optionsOrConfig;
    public final int changed;

    /**
     * This constructor builds the OptionRow form with classId 1, and its arguments are already in
     * OptionRow's order.
     */
    public TextFieldInvoker(Integer value, String text, Function0 callback, Function0 modifierOrAction,
            OptionConfig optionsOrConfig, int changed) {
        this.classId = 1;
        this.value = value;
        this.text = text;
        this.callback = callback;
        this.modifierOrAction = modifierOrAction;
        this.optionsOrConfig = optionsOrConfig;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any classId other than 0 takes the OptionRow branch and casts the fields to its types.
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The value field is passed last here, after the keyboard options, so the argument
                // order differs from OptionRow.
                BeanEditComponents.InputField(this.text, (Function1) this.callback, (Modifier) this.modifierOrAction,
                        (KeyboardOptions) this.optionsOrConfig, (String) this.value, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Function0 action = (Function0) this.modifierOrAction;
                OptionConfig config = (OptionConfig) this.optionsOrConfig;
                BeanEditComponents.OptionRow((Integer) this.value, this.text, (Function0) this.callback, action, config,
                        composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * This constructor builds the InputField form with classId 0; its trailing String value
     * becomes InputField's fifth argument.
     */
    public TextFieldInvoker(String text, Function1 callback, Modifier modifierOrAction,
            KeyboardOptions optionsOrConfig, String value, int changed) {
        this.classId = 0;
        this.text = text;
        this.callback = callback;
        this.modifierOrAction = modifierOrAction;
        this.optionsOrConfig = optionsOrConfig;
        this.value = value;
        this.changed = changed;
    }
}
