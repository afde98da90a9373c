/*
 * Builds a modal, fixed-position credits dialog from the static Text lines. createDialog loads the
 * dialog skin from the context's asset manager and sets the window flags. It then calls
 * initialize, which adds a scroll pane holding the joined lines at the requested size and an OK
 * button that closes the dialog.
 */
package com.ixtaria.racerush.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.ixtaria.racerush.Assets;
import com.ixtaria.racerush.Context;

public class AboutWindow extends Dialog {
    private final static String Title = "Desert Rush";
    private static final String[] Text = {
        "Credits:",
        "------------------------",
        "Testers:",
        " - Tester A",
        " - Tester B",
        "",
        "Music:",
        " - Composer A",
        " - Mixter (CC)",
        "",
        "Graphics:",
        " - Artist A",
    };

    private static float VERTICAL_PADDING = 12.0f;
    private static float HORIZONTAL_PADDING = 8.0f;

    /**
     * w and h size the scrolling credits area rather than the whole dialog; the returned instance
     * is not yet on any stage, so the caller has to show it.
     */
    public static AboutWindow createDialog(final Context context, float w, float h) {
        Skin skin = context.getAssetsManager().get(
                Assets.SkinItem.Dialog
        );

        AboutWindow instance = new AboutWindow(Title, skin);

        instance.setModal(true);
        instance.setMovable(false);
        instance.setResizable(true);

        instance.initialize(w, h);
        instance.getContentTable().pad(10f);

        // The content table's padding is changed after initialize has filled it, so the layout is
        // invalidated to be measured again with the 10-unit pad.
        instance.invalidate();

        return instance;
    }

    private void initialize(float w, float h) {
        TextButton btnOk = new TextButton("        OK       ", getSkin());

        btnOk.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // hide starts the dialog's closing and remove detaches it from its parent at once;
                // returning true claims the touch for this button.
                hide();
                remove();
                return true;
            }
        });


        com.badlogic.gdx.utils.StringBuilder builder = new com.badlogic.gdx.utils.StringBuilder();

        for (String s: Text) {
            builder.append(s).append("\n");
        }

        // The loop gives every line a trailing newline, and this drops the final one so the label
        // ends on the last credit line instead of an empty row.
        builder.delete(builder.length() - 1, builder.length());

        Label text = new Label(builder.toString(), getSkin());
        ScrollPane scroll = new ScrollPane(text, getSkin());

        getButtonTable().add(btnOk);
        getContentTable().add(scroll).width(w).height(h);
    }

    public AboutWindow(String title, Skin skin) {
        super(title, skin);
    }
}
