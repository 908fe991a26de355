/*
 * Empty base type with no members; ModelToken extends it.
 */
package com.dradador.xymemo.model;

public class ModelBase {
}
