package com.aldanix.hjs.view;

/**
 * 转发消息前的确认框: "发送"/"取消"
 */
public class ForwardDialog extends CommonDialog {

    public ForwardDialog() {
        title = "发送给:";
        content = "确定将消息转发到该会话吗?";
        positiveText = "发送";
    }

    public static class Builder extends CommonDialog.Builder {
        @Override
        protected CommonDialog getCurrentDialog() {
            return new ForwardDialog();
        }
    }
}
