package com.mp.wrp;

/**
 * Base of the VCM requests (panic button, shake alert); each subclass carries its "info".
 */
public class RequestBase {
}
