/*
 * Shows a logo and a progress bar while the shared asset manager loads, then replaces itself with
 * the Start state. Each render call polls assets.update(); once loading reports done and
 * RaceRush.AdLoaded is true, it adds Start, removes itself and disposes its logo and skin. Until
 * then it draws the logo tinted firebrick and sets the bar to the loading progress scaled to
 * 0–100. update only advances the bar's fill animation.
 */
package com.ixtaria.racerush.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.ixtaria.racerush.Assets;
import com.ixtaria.racerush.Context;
import com.ixtaria.racerush.RaceRush;
import com.ixtaria.racerush.StateManager;

public class Loading extends State
{
	private Assets assets;
	private Camera cam;
	private Texture logo;
	private ProgressBar bar;
	private Skin skin;

	public Loading(Context context, StateManager sm)
	{
		super(context, sm);

        assets = context.getAssetsManager();
		// Same world size as the Stage viewports in Start and Race, so layouts line up.
		cam = new OrthographicCamera(RaceRush.WIDTH, RaceRush.HEIGHT);

        logo = new Texture(Gdx.files.internal("img/bnx-logo-white.png"));

        skin = new Skin ();
        // A 1x10 white pixmap becomes the one texture that both bar drawables tint; the pixmap is
        // disposed once the Texture has been built from it.
        Pixmap pixmap = new Pixmap (1, 10, Pixmap.Format.RGBA8888);
        pixmap.setColor (Color.WHITE);
        pixmap.fill ();
        skin.add ("white", new Texture (pixmap));
        pixmap.dispose();

        // White background with a firebrick knob.
        ProgressBar.ProgressBarStyle barStyle = new ProgressBar.ProgressBarStyle(
                skin.newDrawable("white", Color.WHITE),
                skin.newDrawable("white", Color.FIREBRICK)
        );

        // Drawing the part left of the knob with the knob drawable gives a solid firebrick fill
        // that grows with the value.
        barStyle.knobBefore = barStyle.knob;

        bar = new ProgressBar(0, 100, 1, false, barStyle);
        // The bar spans the full viewport width from its left edge and sits one logo height below
        // the camera centre.
        bar.setPosition(cam.position.x - cam.viewportWidth / 2, cam.position.y - logo.getHeight());
        bar.setSize(cam.viewportWidth, bar.getPrefHeight());
        bar.setAnimateDuration(0.5f);
        // Starting at 1 rather than 0 shows a sliver of fill before any progress is reported.
        bar.setValue(1);
	}

	@Override
	public void update(float dt)
	{
        bar.act(dt);
	}

	@Override
	public void render(SpriteBatch sBatch)
	{
		sBatch.setProjectionMatrix(cam.combined);

        // Start is added before this state is removed and disposed; after dispose the logo texture
        // is gone, so drawing stays in the else branch only.
        if (assets.update() && RaceRush.AdLoaded) {
            getStateManager().add(new Start(getContext(), getStateManager()));
            getStateManager().remove(this);
            dispose();
        }
        else   {
            sBatch.setColor(Color.FIREBRICK);
            sBatch.draw(logo, cam.position.x - (logo.getWidth() / 2), cam.position.y - (logo.getHeight() / 2), logo.getWidth(), logo.getHeight());
            // getProgress runs 0 to 1, so 0.42 becomes 42 on the 0–100 bar, and the 0.5 s
            // animation smooths each jump.
            bar.setValue(assets.getProgress() * 100);
            bar.draw(sBatch, 1);
        }
	}

	@Override
	public void dispose()
	{
		logo.dispose();
		skin.dispose();
	}

	@Override
	public void resume()
	{

	}
}
