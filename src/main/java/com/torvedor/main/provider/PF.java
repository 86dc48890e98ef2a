/*
 * Hands out data-provider objects through static calls for login, car models, home, books, help
 * and car play. Each call builds a new implementation and returns it typed as its interface, so
 * nothing is cached or shared between callers.
 */
package com.torvedor.main.provider;

import com.torvedor.android.framework.provider.BaseProviderFactory;
import com.torvedor.car.provider.CarModelProvider;
import com.torvedor.car.provider.CarPlayProvider;
import com.torvedor.car.provider.impl.CarModelProviderImpl;
import com.torvedor.car.provider.impl.CarPlayProviderImpl;
import com.torvedor.help.provider.BookProvider;
import com.torvedor.help.provider.HelpProvider;
import com.torvedor.help.provider.impl.BookProviderImpl;
import com.torvedor.help.provider.impl.HelpProviderImpl;
import com.torvedor.home.provider.HomeProvider;
import com.torvedor.home.provider.impl.HomeProviderImpl;
import com.torvedor.login.provider.LoginProvider;
import com.torvedor.login.provider.impl.LoginProviderImpl;

/**
 * <p/>
 * 注册数据提供者的工厂<br/>
 */
public class PF extends BaseProviderFactory {


    /**
     * Each accessor pairs an interface return type with one Impl class, so callers depend only on
     * the interface and a swap of implementation touches this method alone.
     */
    public static LoginProvider login() {
        return new LoginProviderImpl();
    }

    public static CarModelProvider carModel() {
        return new CarModelProviderImpl();
    }

    public static HomeProvider home() {
        return new HomeProviderImpl();
    }

    public static BookProvider book() {
        return new BookProviderImpl();
    }

    public static HelpProvider help() {
        return new HelpProviderImpl();
    }

    public static CarPlayProvider carPlay() {
        return new CarPlayProviderImpl();
    }

}
