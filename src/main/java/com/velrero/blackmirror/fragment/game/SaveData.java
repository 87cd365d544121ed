/*
 * Save request type that the page's "SaveData" JSON is parsed into; it holds a GameStore.
 */
package com.velrero.blackmirror.fragment.game;

class SaveData {
    public SaveData() {
        GameStoreData = new GameStore();
    }

    public GameStore GameStoreData;
}
