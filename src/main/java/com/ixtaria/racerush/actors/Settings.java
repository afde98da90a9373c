/*
 * Modal, movable settings dialog holding a level selector and two volume sliders tied to the
 * context's Configuration. The sliders write SOUND_VOLUME and MUSIC_VOLUME as rounded integers
 * from 0 to 10, and a music change is also passed to the listener set by setVolumeListener. The
 * level is written only when OK is touched, with Easy, Medium and Hard stored as 2, 1 and 0.
 * createDialog sets config before initialize reads it, so instances are built through it rather
 * than the constructor alone.
 */
package com.ixtaria.racerush.actors;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.ixtaria.racerush.Assets;
import com.ixtaria.racerush.Configuration;
import com.ixtaria.racerush.Context;
import com.ixtaria.racerush.EventListener;
import com.ixtaria.racerush.events.VolumeChangeEvent;

public class Settings extends Dialog {
    private final static String Title = "Settings";

    private static float VERTICAL_PADDING = 12.0f;
    private static float HORIZONTAL_PADDING = 8.0f;
    private ButtonGroup levels;
    private Configuration config;
    private EventListener volumeListener;

    public static Settings createDialog(final Context context) {
        Skin skin = context.getAssetsManager().get(
                Assets.SkinItem.Dialog
        );

        Settings instance = new Settings(Title, skin);
        instance.config = context.getConfiguration();

        instance.setModal(true);
        instance.setMovable(true);
        instance.setResizable(true);

        instance.initialize();

        instance.getContentTable().pad(40f);

        return instance;
    }

    private void initialize() {
        TextButton btnOk = new TextButton("        OK       ", getSkin());

        WidgetGroup soundVolume = createSlider(
                "Sound: ",
                config.get(Configuration.SOUND_VOLUME, Integer.class, 6),
                new com.badlogic.gdx.scenes.scene2d.EventListener() {
                    @Override
                    public boolean handle(Event event) {
                        // getListenerActor is the slider this listener was added to, so the cast
                        // holds for any event the slider passes to it.
                        Slider slider = (Slider) event.getListenerActor();

                        // This listener runs for every event the slider receives, not only value
                        // changes, and writes the rounded value each time.
                        config.set(Configuration.SOUND_VOLUME, Math.round(slider.getValue()));
                        return true;
                    }
                }
        );

        WidgetGroup musicVolume = createSlider(
                "Music: ",
                config.get(Configuration.MUSIC_VOLUME, Integer.class, 5),
                new com.badlogic.gdx.scenes.scene2d.EventListener() {
                    @Override
                    public boolean handle(Event event) {
                        Slider slider = (Slider) event.getListenerActor();

                        config.set(Configuration.MUSIC_VOLUME, Math.round(slider.getValue()));
                        // The raw slider float is forwarded, while config stores the rounded
                        // integer.
                        notifyVolumeChange(slider.getValue());

                        return true;
                    }
                }
        );

        VerticalGroup vGroup = new VerticalGroup();
        vGroup.space(VERTICAL_PADDING);
        vGroup.expand(true);

        btnOk.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                hide();
                remove();

                // levels is read at touch time, after initializeLevels has assigned it, so
                // creating this listener before the group causes no problem.
                TextButton checked = (TextButton) levels.getChecked();
                final String s = checked.getText().toString();

                if (s.equals("Easy")) {
                    config.set(Configuration.LEVEL, 2);
                } else if (s.equals("Medium")) {
                    config.set(Configuration.LEVEL, 1);
                } else if (s.equals("Hard")) {
                    config.set(Configuration.LEVEL, 0);
                }

                return true;
            }
        });

        // The level row is added to vGroup here, before the two volume rows, so it appears at the
        // top with music above sound.
        levels = initializeLevels(vGroup);

        vGroup.addActor(musicVolume);
        vGroup.addActor(soundVolume);

        getButtonTable().add(btnOk);
        getContentTable().add(vGroup);
    }

    private WidgetGroup createSlider(String title, int value, com.badlogic.gdx.scenes.scene2d.EventListener listener) {
        // A range of 0 to 10 in steps of 1 matches the divide-by-ten volume conversion in Car.
        Slider slider = new Slider(0, 10, 1, false, getSkin());
        Label label = new Label(title, getSkin());
        HorizontalGroup hGroup = new HorizontalGroup();
        hGroup.space(HORIZONTAL_PADDING);

        // The listener is attached before setValue, so setting a non-zero initial value already
        // fires it and writes the setting back while the dialog is built; volumeListener is still
        // unset then, so no VolumeChangeEvent is sent.
        slider.addListener(listener);
        slider.setValue(value);

        hGroup.addActor(label);
        hGroup.addActor(slider);

        return hGroup;
    }

    private ButtonGroup<TextButton> initializeLevels(WidgetGroup parent) {
        ButtonGroup<TextButton> levels = new ButtonGroup<TextButton>();

        Label label = new Label("Level: ", getSkin());
        TextButton easy = new TextButton("Easy", getSkin(), "toggle");
        TextButton medium = new TextButton("Medium", getSkin(), "toggle");
        TextButton hard = new TextButton("Hard", getSkin(), "toggle");

        // ButtonGroup's default of at least one checked button checks Easy as it is added, so a
        // stored LEVEL outside 0 to 2 leaves Easy selected; checking another button below unchecks
        // it.
        levels.add(easy);
        levels.add(medium);
        levels.add(hard);


        switch (config.get(Configuration.LEVEL, Integer.class, 0)) {
            case 0:
                hard.setChecked(true);
                break;
            case 1:
                medium.setChecked(true);
                break;
            case 2:
                easy.setChecked(true);
                break;
        }

        HorizontalGroup hGroup = new HorizontalGroup();
        hGroup.space(8.0f);
        hGroup.expand();

        hGroup.addActor(label);
        hGroup.addActor(easy);
        hGroup.addActor(medium);
        hGroup.addActor(hard);

        parent.addActor(hGroup);

        return levels;
    }

    public Settings(String title, Skin skin) {
        super(title, skin);
    }

    private void notifyVolumeChange(float vol) {
        if (volumeListener != null) {
            volumeListener.handleEvent(new VolumeChangeEvent(vol));
        }
    }

    /**
     * Only one listener is held: a new call replaces the previous one and null turns notification
     * off.
     */
    public void setVolumeListener(EventListener listener) {
        volumeListener = listener;
    }
}
