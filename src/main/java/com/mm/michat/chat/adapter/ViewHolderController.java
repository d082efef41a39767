package com.mm.michat.chat.adapter;

/**
 * One controller shared by all voice rows of the chat list.
 */
public class ViewHolderController {

    private static volatile ViewHolderController instance;

    private ViewHolderController() {
    }

    public static ViewHolderController getInstance() {
        if (instance == null) {
            synchronized (ViewHolderController.class) {
                if (instance == null) {
                    instance = new ViewHolderController();
                }
            }
        }
        return instance;
    }
}
