/*
 * Area type with no members beyond those it inherits from BaseArea.
 */
package com.cz2030.coolchat.model;

public class Region extends BaseArea {
}
