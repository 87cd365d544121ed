package com.velrero.blackmirror.ui.brew;

/**
 * 冲泡传感器活动
 *
 */
public class BrewingSensorActivity extends BrewingActivity {

}
