/*
 * Empty abstract base type that Car extends, with no shared state or behaviour.
 */
package com.ixtaria.racerush.entity;

abstract public class Entity {

}
