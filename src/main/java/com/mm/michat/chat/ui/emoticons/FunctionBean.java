package com.mm.michat.chat.ui.emoticons;

/**
 * One entry of an input bar panel ("+", pictures): its icon and name.
 */
public class FunctionBean {
    public int icon;
    public String name;

    public FunctionBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
