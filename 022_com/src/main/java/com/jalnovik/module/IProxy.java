package com.jalnovik.module;

/**
 * Base interface Proxy to help access an Module.
 * 
 * @see Module
 */
public interface IProxy<T, C> {

    /**
     * Getter for interface for User Interface.
     */
    T getUiInterface();

    /**
     * Getter for Service Interface.
     */
    C getServiceInterface();
}
