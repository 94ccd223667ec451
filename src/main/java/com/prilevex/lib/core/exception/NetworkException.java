package com.prilevex.lib.core.exception;

/**
 * Empty class with no members.
 */
public class NetworkException {
}
