package startup.init;

import android.content.Context;

/**
 * 模块初始化基类
 * <p>
 *     所有暴露给 {@link InitManager} 调用的模块的 initializer 都必须继承此类
 * </p>
 */
public abstract class ModuleInit {

    /**
     * 初始化入口
     * @param context 初始化{@link Context}对象
     * @return 初始化结果，如果初始化成功，则返回true；反之，返回false
     */
    public abstract boolean init(Context context);
}
