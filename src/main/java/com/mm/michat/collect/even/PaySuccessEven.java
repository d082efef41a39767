/*
 * A marker with no fields or behaviour; only its type tells it apart.
 */
package com.mm.michat.collect.even;

public class PaySuccessEven {

    public PaySuccessEven(){
    }
}
