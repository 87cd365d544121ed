package com.velrero.blackmirror.ui.brew;

/**
 * 冲泡竖屏活动
 *
 */
public class BrewingPortraitActivity extends BrewingActivity {

}
