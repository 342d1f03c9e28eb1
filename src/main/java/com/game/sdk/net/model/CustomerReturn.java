package com.game.sdk.net.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer-service entries; the list is never null.
 */
public class CustomerReturn {

    private List<Customer> data = new ArrayList<>();

    public List<Customer> getData() {
        return data;
    }

    /**
     * One entry: type is "qq", "tel" or "qqgroup", name is shown, value is copied, dialed or opened.
     */
    public static class Customer {
        private String type;
        private String name;
        private String value;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
