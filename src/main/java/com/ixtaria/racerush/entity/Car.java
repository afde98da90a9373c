/*
 * Loads the car image from internal assets and wraps it in a sprite the size of the whole texture.
 */
package com.ixtaria.racerush.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class Car extends Entity {
	private Sprite car;
	
	public Car() {
		Texture carImg = new Texture(Gdx.files.internal("img/car-01.png"));
		car = new Sprite(carImg, carImg.getWidth(), carImg.getHeight());
	}

}
