package com.mm.michat.home.entity;

/** The home list's ad row: the same bean as collect.bean.AdBaseBean (its AdContent included). */
public class AdBaseBean extends com.mm.michat.collect.bean.AdBaseBean {
}
