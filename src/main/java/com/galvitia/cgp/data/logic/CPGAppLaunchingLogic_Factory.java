/*
 * Builds CPGAppLaunchingLogic objects for Dagger from three providers. get() asks each provider
 * for a value on every call, in the order data source, scheduler provider, cinema logic, and
 * passes them to newInstance, the only place that calls the constructor. create only wraps the
 * providers, so nothing is built until get() runs.
 */
package com.galvitia.cgp.data.logic;

import com.galvitia.cgp.data.local.realm.RealmDataSource;
import com.galvitia.cgp.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CPGAppLaunchingLogic_Factory implements Factory<CPGAppLaunchingLogic> {
  private final Provider<RealmDataSource> realmDataSourceProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CinemaLogic> cinemaLogicProvider;

  public CPGAppLaunchingLogic_Factory(Provider<RealmDataSource> realmDataSourceProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<CinemaLogic> cinemaLogicProvider) {
    this.realmDataSourceProvider = realmDataSourceProvider;
    this.schedulerProvider = schedulerProvider;
    this.cinemaLogicProvider = cinemaLogicProvider;
  }

  @Override
  public CPGAppLaunchingLogic get() {
    // The providers are resolved here and not in the constructor, so each call can receive new or
    // shared instances, depending on how each provider is scoped.
    return newInstance(realmDataSourceProvider.get(), schedulerProvider.get(), cinemaLogicProvider.get());
  }

  public static CPGAppLaunchingLogic_Factory create(
      Provider<RealmDataSource> realmDataSourceProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CinemaLogic> cinemaLogicProvider) {
    return new CPGAppLaunchingLogic_Factory(realmDataSourceProvider, schedulerProvider, cinemaLogicProvider);
  }

  public static CPGAppLaunchingLogic newInstance(RealmDataSource realmDataSource,
      SchedulerProvider schedulerProvider, CinemaLogic cinemaLogic) {
    return new CPGAppLaunchingLogic(realmDataSource, schedulerProvider, cinemaLogic);
  }
}
