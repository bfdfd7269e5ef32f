package com.androidnetworking.common;

/**
 * Stand-in (stubs/): each download has a thread of its own, so the priority changes nothing.
 */
public enum Priority {
    /**
     * The library's Priority also has LOW, MEDIUM and IMMEDIATE; only HIGH exists here.
     */
    HIGH
}
