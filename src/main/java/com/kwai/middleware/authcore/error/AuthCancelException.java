/*
 * Checked exception type carrying no message or extra fields.
 */
package com.kwai.middleware.authcore.error;

public final class AuthCancelException extends Exception {
}
