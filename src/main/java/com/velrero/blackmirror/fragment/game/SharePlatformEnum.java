/*
 * The three share-platform choices used by Share.
 */
package com.velrero.blackmirror.fragment.game;

enum SharePlatformEnum {
    QQ, WeChat, MicroBlog
}
