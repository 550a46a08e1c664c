/*
 * Declares the Koin dependency graph for the app: shared infrastructure, the Room database and its
 * DAO, a parameterized loading dialog, and one presenter per screen contract. Infrastructure
 * objects are singletons, so every presenter that asks for them gets the same scheduler provider,
 * preference store and database. DAOs, dialogs and presenters are factories, so each injection
 * builds a fresh object and presenters share no instance state. Constructor arguments are resolved
 * by type through get(), either here or in the module it is bundled with below.
 */
package com.renrotix.newbrilife.di

import android.arch.persistence.room.Room
import com.renrotix.newbrilife.data.AppPreference
import com.renrotix.newbrilife.data.PreferenceHelper
import com.renrotix.newbrilife.data.db.AppDB
import com.renrotix.newbrilife.data.db.UserDao
import com.renrotix.newbrilife.data.network.BRILifeWebService
import com.renrotix.newbrilife.dialog.LoadingDialog
import com.renrotix.newbrilife.ui.changepassword.ChangePasswordContract
import com.renrotix.newbrilife.ui.changepassword.ChangePasswordPresenter
import com.renrotix.newbrilife.ui.fundperformance.FundPerformanceContract
import com.renrotix.newbrilife.ui.fundperformance.FundPerformancePresenter
import com.renrotix.newbrilife.ui.hargaunitharian.HargaUnitHarianContract
import com.renrotix.newbrilife.ui.hargaunitharian.HargaUnitHarianPresenter
import com.renrotix.newbrilife.ui.hubungikami.HubungiKamiContract
import com.renrotix.newbrilife.ui.hubungikami.HubungiKamiPresenter
import com.renrotix.newbrilife.ui.kotakmasuk.KotakMasukContract
import com.renrotix.newbrilife.ui.kotakmasuk.KotakMasukPresenter
import com.renrotix.newbrilife.ui.login.LoginContract
import com.renrotix.newbrilife.ui.login.LoginPresenter
import com.renrotix.newbrilife.ui.logout.LogoutContract
import com.renrotix.newbrilife.ui.logout.LogoutPresenter
import com.renrotix.newbrilife.ui.manfaat.ManfaatTambahanContract
import com.renrotix.newbrilife.ui.manfaat.ManfaatTambahanPresenter
import com.renrotix.newbrilife.ui.payment.PaymentInfoContract
import com.renrotix.newbrilife.ui.payment.PaymentInfoPresenter
import com.renrotix.newbrilife.ui.polis.PolisInfoContract
import com.renrotix.newbrilife.ui.polis.PolisInfoPresenter
import com.renrotix.newbrilife.ui.printpayment.PrintPaymentContract
import com.renrotix.newbrilife.ui.printpayment.PrintPaymentPresenter
import com.renrotix.newbrilife.ui.product.ProductInformationContract
import com.renrotix.newbrilife.ui.product.ProductInformationPresenter
import com.renrotix.newbrilife.ui.saldoinvestasi.SaldoInvestasiContract
import com.renrotix.newbrilife.ui.saldoinvestasi.SaldoInvestasiPresenter
import com.renrotix.newbrilife.ui.saran.SaranContract
import com.renrotix.newbrilife.ui.saran.SaranPresenter
import com.renrotix.newbrilife.ui.tahapan.TahapanContract
import com.renrotix.newbrilife.ui.tahapan.TahapanPresenter
import com.renrotix.newbrilife.ui.transaction.ListTransaksiContract
import com.renrotix.newbrilife.ui.transaction.ListTransaksiPresenter
import com.renrotix.newbrilife.utils.AppConstant
import com.renrotix.newbrilife.utils.rx.ApplicationSchedulerProvider
import com.renrotix.newbrilife.utils.rx.SchedulerProvider
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Koin builds single definitions lazily on first request, so none of these objects exists until
 * something asks for it.
 */
val briLifeModule = module {
    single<SchedulerProvider>{ApplicationSchedulerProvider()}
    single<PreferenceHelper>{AppPreference(androidContext())}
    // One Room database for the whole process avoids several open connections to the same file.
    // androidApplication() only resolves if Koin was started with an Android context.
    single<AppDB> {Room.databaseBuilder(androidApplication(), AppDB::class.java, AppConstant.DB_NAME).build()}
    // Each request asks the singleton database for its DAO, so every UserDao is tied to that same
    // database.
    factory<UserDao> {get<AppDB>().getUserDao()}
    // The title is a runtime parameter, so callers must supply it with parametersOf(title);
    // resolving without one fails when the factory runs.
    factory<LoadingDialog> {(title:String) -> LoadingDialog.newInstance(title)}
    // Each get() is matched by constructor parameter type. This presenter takes four dependencies,
    // as do ChangePassword and Logout; the others take three. Changing a constructor's arity or
    // types means editing its line here.
    factory<LoginContract.Presenter> {LoginPresenter(get(), get(), get(), get())}
    factory<PolisInfoContract.Presenter>{PolisInfoPresenter(get(), get(), get())}
    factory<ManfaatTambahanContract.Presenter>{ManfaatTambahanPresenter(get(), get(), get())}
    factory<PaymentInfoContract.Presenter>{PaymentInfoPresenter(get(), get(), get())}
    factory<ListTransaksiContract.Presenter>{ListTransaksiPresenter(get(), get(), get())}
    factory<TahapanContract.Presenter>{TahapanPresenter(get(), get(), get())}
    factory<PrintPaymentContract.Presenter>{PrintPaymentPresenter(get(), get(), get())}
    factory<ProductInformationContract.Presenter>{ProductInformationPresenter(get(), get(), get())}
    factory<ChangePasswordContract.Presenter>{ChangePasswordPresenter(get(), get(), get(), get())}
    factory<LogoutContract.Presenter>{LogoutPresenter(get(), get(), get(), get())}
    factory<SaranContract.Presenter>{SaranPresenter(get(), get(), get())}
    factory<KotakMasukContract.Presenter>{KotakMasukPresenter(get(), get(), get())}
    factory<FundPerformanceContract.Presenter>{FundPerformancePresenter(get(), get(), get())}
    factory<HargaUnitHarianContract.Presenter>{HargaUnitHarianPresenter(get(), get(), get())}
    factory<SaldoInvestasiContract.Presenter>{SaldoInvestasiPresenter(get(), get(), get())}
    factory<HubungiKamiContract.Presenter>{HubungiKamiPresenter(get(), get(), get())}
}

/**
 * Loading both modules together at startup lets definitions in one satisfy get() calls in the
 * other.
 */
val onlineBriApp = listOf(briLifeModule, remoteDataSourceModule)
