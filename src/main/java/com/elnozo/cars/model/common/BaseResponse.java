/*
 * Wraps a result of type T with error details, so a caller can check isError() and then read
 * either getT() or the message and code.
 */
package com.elnozo.cars.model.common;

public class BaseResponse<T> {

    private T t;
    private String error;
    /**
     * Set through setError(boolean), an overload separate from setError(String), which sets the
     * message; setting one leaves the other unchanged.
     */
    private boolean isError;
    private int errorCode;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }
}
