/*
 * Groups the eighteen views of one toolbar screen under final public fields: ten buttons, five
 * text views, a divider, the AppCompat Toolbar and the root layout. The constructor stores each
 * argument in the field of the same name and does nothing else.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar view binding.
 */
public final class ToolbarBinding {


    public final RelativeLayout root;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final Button fourthButton;
    public final Button fifthButton;
    public final Button sixthButton;
    public final Button seventhButton;
    public final Button eighthButton;
    public final Button ninthButton;
    public final Button tenthButton;
    public final TextView messageText;
    public final TextView detailText;
    public final View dividerView;
    /**
     * This is androidx.appcompat.widget.Toolbar, not the platform android.widget.Toolbar, so
     * callers must pass the AppCompat class.
     */
    public final Toolbar toolbar;
    public final TextView headerText;
    public final TextView footerText;
    public final TextView counterText;

    /**
     * The ten Button parameters, and likewise the five TextView ones, can be swapped among
     * themselves without a compile error, so a wrong order only shows at run time as a control
     * wired to the wrong view.
     */
    public ToolbarBinding(RelativeLayout root, Button firstButton, Button secondButton, Button thirdButton,
                           Button fourthButton, Button fifthButton, Button sixthButton, Button seventhButton,
                           Button eighthButton, Button ninthButton, Button tenthButton, TextView messageText,
                           TextView detailText, View dividerView, Toolbar toolbar,
                           TextView headerText, TextView footerText, TextView counterText) {
        this.root = root;

        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.seventhButton = seventhButton;
        this.eighthButton = eighthButton;
        this.ninthButton = ninthButton;
        this.tenthButton = tenthButton;

        this.messageText = messageText;
        this.detailText = detailText;

        this.dividerView = dividerView;
        this.toolbar = toolbar;

        this.headerText = headerText;
        this.footerText = footerText;
        this.counterText = counterText;
    }

}
