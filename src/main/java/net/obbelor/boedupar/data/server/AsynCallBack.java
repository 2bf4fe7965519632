package net.obbelor.boedupar.data.server;

/**
 * 异步请求回调接口类
 * 
 */
public interface AsynCallBack {
    /**
     * 服务器请求成功，请求成功后判断接口对应的bean是否为空，如果是空显示缺省页面
     * 
     * @param successData
     *            成功返回的数据模型
     * @param FlagNum
     *            接口的标记值
     */
	 public void onServerSuc(Object successData, final int FlagNum);

    /**
     * 服务器请求无论成功与否都会执行此段方法
     * 
     * @param FlagNum
     *            接口的标记值
     */
    public void onServerComplete(final int FlagNum);

    /**
     * 服务器请求为空时显示的异常状态，此方法可根据不同FlagNum实现不同的异常状态
     * 
     * @param FlagNum
     *            接口的标记值
     */
    public AsynEntity.PromptType onEmpty(final int FlagNum);

    /**
     * 服务器请求出错时显示的异常状态，此方法可根据不同FlagNum实现不同的异常状态
     * 
     * @param FlagNum
     *            接口的标记值
     */
    public AsynEntity.PromptType onException(final int FlagNum);

    /**
     * 显示Dialog进度
     * 
     * @param num
     *            接口的标记值
     */
    public void showLoading(final int num);

    /**
     * 隐藏Dialog进度
     * 
     * @param num
     *            接口的标记值
     */
    public void hiddenLoading(final int num);

}
