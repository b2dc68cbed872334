/*
 * Declares an empty final class with no members.
 */
package com.cz2030.coolchat;

public final class AppConstants {
}
