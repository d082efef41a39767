/*
 * Has no fields, so only its type carries any meaning.
 */
package com.mm.michat.chat.event;

public class ConversionUnReadTop {
    public ConversionUnReadTop() {
    }
}
