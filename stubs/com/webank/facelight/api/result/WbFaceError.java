// Stand-in for WeBank cloud face verification SDK (not served): an error answer.
package com.webank.facelight.api.result;

/** Error: domain, code, description and reason. */
public class WbFaceError {
    private String domain;
    private String code;
    private String desc;
    private String reason;

    public WbFaceError() {
    }

    public WbFaceError(String domain, String code, String desc, String reason) {
        this.domain = domain;
        this.code = code;
        this.desc = desc;
        this.reason = reason;
    }

    public String getDomain() {
        return domain;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "WbFaceError{" + domain + ", " + code + ", " + desc + ", " + reason + "}";
    }
}
