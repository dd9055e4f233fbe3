/*
 * Declares a model type with no fields or methods.
 */
package com.syrefen.shootinghelper.model;

public class ChancesListingModelClass {
}
