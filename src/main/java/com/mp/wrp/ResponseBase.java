package com.mp.wrp;

/**
 * Base of the VCM replies (panic button, shake alert, registration form); each subclass carries
 * its "info".
 */
public class ResponseBase {
}
