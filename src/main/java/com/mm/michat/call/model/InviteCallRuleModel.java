/*
 * Declares an empty model class with no fields or methods.
 */
package com.mm.michat.call.model;

public class InviteCallRuleModel {

}
