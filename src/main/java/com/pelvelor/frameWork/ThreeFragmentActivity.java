package com.pelvelor.frameWork;

/**
 * 含Fragment界面的Activity基类：ThreeActivity本身已是FragmentActivity（getSupportFragmentManager可用），
 * 网络、对话框、生命周期的处理与之相同
 */
public abstract class ThreeFragmentActivity extends ThreeActivity {
}
