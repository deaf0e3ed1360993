/*
 * Public fields with no methods; the policy text sits in obj.privContent, one level below code.
 */
package com.pelteria.fram.toed.entity;

/**
 * Answer of api/getPolicy.
 */
public class PolicyModel {
    public int code;
    public Obj obj;

    public static class Obj {
        public String privContent;
    }
}
