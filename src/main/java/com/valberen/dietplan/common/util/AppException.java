package com.valberen.dietplan.common.util;

/**
 * Custom application exception class
 *
 */
public class AppException extends Exception {

    private static final long serialVersionUID = 1L;


}
