/*
 * Asset manager that maps enum keys to file paths, so game code never handles path strings. The
 * constructor queues every path for loading with its asset type, but it does not wait for the
 * loads to finish. Some caller must drive the manager through update or finishLoading, as
 * RaceRush.resume does, before the typed get methods are used. Otherwise AssetManager.get fails
 * for an asset that has not loaded yet. Each get looks up the path for its enum key and returns
 * the loaded object of the matching type.
 */
package com.ixtaria.racerush;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.HashMap;

public class Assets extends AssetManager {
    public enum SoundItem { Idle, Squealing, FinishLine, CarCrash }
    public enum TextureItem { Rock, Start, Chess, Car, CarShadow, Line, Logo, StartPage, RoadSide, AsphaltTexture, Settings, About }
    public enum SkinItem { Dialog }


    /**
     * Every SoundItem, TextureItem and SkinItem constant has exactly one entry in these maps, so
     * the path lookups in get never miss.
     */
    private HashMap<SoundItem, String> sounds = new HashMap<SoundItem, String>() {{
        put(SoundItem.Idle, "snd/idle-01.ogg");
        put(SoundItem.Squealing, "snd/squealing-01.ogg");
        put(SoundItem.FinishLine, "snd/finish-02.wav");
        put(SoundItem.CarCrash, "snd/explode-01.ogg");
    }};

    private HashMap<TextureItem, String> textures = new HashMap<TextureItem, String>() {{
        put(TextureItem.Rock, "img/rocks.png");
        put(TextureItem.Start, "img/start.png");
        put(TextureItem.Chess, "img/chess-01.png");
        put(TextureItem.Car, "img/car-04.png");
        put(TextureItem.CarShadow, "img/car-04-shadow.png");
        put(TextureItem.Line, "img/line.png");
        put(TextureItem.Logo, "img/bnx-logo-white.png");
        put(TextureItem.StartPage, "img/start-page.jpg");
        put(TextureItem.RoadSide, "img/sides-01.png");
        put(TextureItem.AsphaltTexture, "img/asphalt-02.jpg");
        put(TextureItem.Settings, "img/gear-icon.png");
        put(TextureItem.About, "img/about-icon.png");
    }};

    private HashMap<SkinItem, String> skins = new HashMap<SkinItem, String>() {{
        put(SkinItem.Dialog, "skins/uiskin.json");
    }};

    public Assets() {
        initialize();
    }

    /**
     * Loading is asynchronous: this only adds each path to the queue with its type (Sound, Texture
     * or Skin).
     */
    private void initialize() {
        for (String s: sounds.values()) {
            load(s, Sound.class);
        }

        for (String s: textures.values()) {
            load(s, Texture.class);
        }

        for (String s: skins.values()) {
            load(s, Skin.class);
        }
    }

    /**
     * These are overloads chosen by the enum type, so get(SoundItem.Idle) returns a Sound without
     * a cast.
     */
    public Sound get(SoundItem i) {
        return get(sounds.get(i));
    }

    public Texture get(TextureItem i) {
        return get(textures.get(i));
    }

    public Skin get(SkinItem i) {
        return get(skins.get(i));
    }
}
