/*
 * BrewingActivity subclass that declares no members of its own.
 */
package com.velrero.blackmirror.ui.brew;

public class BrewingLandscapeActivity extends BrewingActivity {

}
