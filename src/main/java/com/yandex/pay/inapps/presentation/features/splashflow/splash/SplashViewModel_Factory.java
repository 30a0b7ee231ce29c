/*
 * Builds SplashViewModel instances from fourteen injected providers. The constructor, usually
 * reached through the static create method, only stores the providers, so nothing is resolved
 * until get is called. Each get call asks every provider for a value in the same fixed order as
 * the constructor parameters and passes the values to newInstance, which calls the SplashViewModel
 * constructor. newInstance can also be called directly when the dependencies are already at hand,
 * which skips the providers entirely.
 */
package com.yandex.pay.inapps.presentation.features.splashflow.splash;

import com.yandex.pay.inapps.base.api.bolt.PaymentData;
import com.yandex.pay.inapps.base.core.repositories.cards.UserPaymentMethodsRepository;
import com.yandex.pay.inapps.base.data.repositories.settings.UserSettingsRepository;
import com.yandex.pay.inapps.base.data.repositories.user.UserDetailsRepository;
import com.yandex.pay.inapps.core.auth.repository.IAuthFacade;
import com.yandex.pay.inapps.core.mvi.components.StoreConfig;
import com.yandex.pay.inapps.core.navigation.FeaturesGraph;
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter;
import com.yandex.pay.inapps.core.network.metrica.Metrica;
import com.yandex.pay.inapps.domain.repositories.order.url.OrderDetailsRepository;
import com.yandex.pay.inapps.domain.usecases.paymentdetails.GetSuccessPaymentDetailsUseCase;
import com.yandex.pay.inapps.domain.usecases.paymentdetails.IsPaymentCompletedUseCase;
import com.yandex.pay.inapps.feature.auth.api.AuthFeature;
import com.yandex.pay.inapps.presentation.features.paymentflow.payment.FinishPaymentHandler;

import java.util.Map;

import javax.inject.Provider;

/**
 * Its only state is the final provider references, so one factory can serve any number of get
 * calls, and each call produces a new view model.
 */
public final class SplashViewModel_Factory {
  private final Provider<StoreConfig> storeConfigProvider;

  private final Provider<FullscreenRouter> routerProvider;

  private final Provider<UserDetailsRepository> userDetailsRepositoryProvider;

  private final Provider<UserSettingsRepository> userSettingsRepositoryProvider;

  private final Provider<OrderDetailsRepository> orderDetailsRepositoryProvider;

  private final Provider<UserPaymentMethodsRepository> userPaymentMethodsRepositoryProvider;

  private final Provider<PaymentData.PaymentUrlFlowData> paymentUrlFlowDataProvider;

  private final Provider<IsPaymentCompletedUseCase> isPaymentCompletedUseCaseProvider;

  private final Provider<GetSuccessPaymentDetailsUseCase> getSuccessPaymentDetailsUseCaseProvider;

  private final Provider<IAuthFacade> authFacadeProvider;

  private final Provider<FinishPaymentHandler> finishPaymentHandlerProvider;

  /**
   * Supplies the navigation destinations as a map from a FeaturesGraph subclass to its instance,
   * which is handed to the view model unchanged.
   */
  private final Provider<Map<Class<? extends FeaturesGraph>, FeaturesGraph>> destinationsProvider;

  private final Provider<Metrica> metricaProvider;

  private final Provider<AuthFeature> authFeatureProvider;

  /**
   * This parameter order is the contract shared with create, get and newInstance. Because every
   * call between them is positional, adding a dependency means extending all four in the same
   * position.
   */
  public SplashViewModel_Factory(Provider<StoreConfig> storeConfigProvider,
      Provider<FullscreenRouter> routerProvider,
      Provider<UserDetailsRepository> userDetailsRepositoryProvider,
      Provider<UserSettingsRepository> userSettingsRepositoryProvider,
      Provider<OrderDetailsRepository> orderDetailsRepositoryProvider,
      Provider<UserPaymentMethodsRepository> userPaymentMethodsRepositoryProvider,
      Provider<PaymentData.PaymentUrlFlowData> paymentUrlFlowDataProvider,
      Provider<IsPaymentCompletedUseCase> isPaymentCompletedUseCaseProvider,
      Provider<GetSuccessPaymentDetailsUseCase> getSuccessPaymentDetailsUseCaseProvider,
      Provider<IAuthFacade> authFacadeProvider,
      Provider<FinishPaymentHandler> finishPaymentHandlerProvider,
      Provider<Map<Class<? extends FeaturesGraph>, FeaturesGraph>> destinationsProvider,
      Provider<Metrica> metricaProvider, Provider<AuthFeature> authFeatureProvider) {
    // Only assigns the fields and calls no provider here, so building the factory has no side
    // effects and cannot fail on a missing dependency until get runs.
    this.storeConfigProvider = storeConfigProvider;
    this.routerProvider = routerProvider;
    this.userDetailsRepositoryProvider = userDetailsRepositoryProvider;
    this.userSettingsRepositoryProvider = userSettingsRepositoryProvider;
    this.orderDetailsRepositoryProvider = orderDetailsRepositoryProvider;
    this.userPaymentMethodsRepositoryProvider = userPaymentMethodsRepositoryProvider;
    this.paymentUrlFlowDataProvider = paymentUrlFlowDataProvider;
    this.isPaymentCompletedUseCaseProvider = isPaymentCompletedUseCaseProvider;
    this.getSuccessPaymentDetailsUseCaseProvider = getSuccessPaymentDetailsUseCaseProvider;
    this.authFacadeProvider = authFacadeProvider;
    this.finishPaymentHandlerProvider = finishPaymentHandlerProvider;
    this.destinationsProvider = destinationsProvider;
    this.metricaProvider = metricaProvider;
    this.authFeatureProvider = authFeatureProvider;
  }

  /**
   * Calls get on every provider each time, so whether dependencies are fresh or shared depends on
   * how each provider was bound, not on this factory. Java evaluates the arguments left to right,
   * so provider side effects happen in field order. An exception from any provider aborts the call
   * before the view model is built.
   */
  public SplashViewModel get() {
    return newInstance(storeConfigProvider.get(), routerProvider.get(), userDetailsRepositoryProvider.get(), userSettingsRepositoryProvider.get(), orderDetailsRepositoryProvider.get(), userPaymentMethodsRepositoryProvider.get(), paymentUrlFlowDataProvider.get(), isPaymentCompletedUseCaseProvider.get(), getSuccessPaymentDetailsUseCaseProvider.get(), authFacadeProvider.get(), finishPaymentHandlerProvider.get(), destinationsProvider.get(), metricaProvider.get(), authFeatureProvider.get());
  }

  /**
   * Static entry point that only wraps the constructor, so callers can build the factory without
   * using new.
   */
  public static SplashViewModel_Factory create(Provider<StoreConfig> storeConfigProvider,
      Provider<FullscreenRouter> routerProvider,
      Provider<UserDetailsRepository> userDetailsRepositoryProvider,
      Provider<UserSettingsRepository> userSettingsRepositoryProvider,
      Provider<OrderDetailsRepository> orderDetailsRepositoryProvider,
      Provider<UserPaymentMethodsRepository> userPaymentMethodsRepositoryProvider,
      Provider<PaymentData.PaymentUrlFlowData> paymentUrlFlowDataProvider,
      Provider<IsPaymentCompletedUseCase> isPaymentCompletedUseCaseProvider,
      Provider<GetSuccessPaymentDetailsUseCase> getSuccessPaymentDetailsUseCaseProvider,
      Provider<IAuthFacade> authFacadeProvider,
      Provider<FinishPaymentHandler> finishPaymentHandlerProvider,
      Provider<Map<Class<? extends FeaturesGraph>, FeaturesGraph>> destinationsProvider,
      Provider<Metrica> metricaProvider, Provider<AuthFeature> authFeatureProvider) {
    return new SplashViewModel_Factory(storeConfigProvider, routerProvider, userDetailsRepositoryProvider, userSettingsRepositoryProvider, orderDetailsRepositoryProvider, userPaymentMethodsRepositoryProvider, paymentUrlFlowDataProvider, isPaymentCompletedUseCaseProvider, getSuccessPaymentDetailsUseCaseProvider, authFacadeProvider, finishPaymentHandlerProvider, destinationsProvider, metricaProvider, authFeatureProvider);
  }

  /**
   * Does the construction and nothing else, with no null checks or copying, so any null passed in
   * reaches the SplashViewModel constructor as it is.
   */
  public static SplashViewModel newInstance(StoreConfig storeConfig, FullscreenRouter router,
      UserDetailsRepository userDetailsRepository,
      UserSettingsRepository userSettingsRepository,
      OrderDetailsRepository orderDetailsRepository,
      UserPaymentMethodsRepository userPaymentMethodsRepository,
      PaymentData.PaymentUrlFlowData paymentUrlFlowData,
      IsPaymentCompletedUseCase isPaymentCompletedUseCase,
      GetSuccessPaymentDetailsUseCase getSuccessPaymentDetailsUseCase, IAuthFacade authFacade,
      FinishPaymentHandler finishPaymentHandler,
      Map<Class<? extends FeaturesGraph>, FeaturesGraph> destinations, Metrica metrica,
      AuthFeature authFeature) {
    // The argument order here must match the SplashViewModel constructor's parameter order.
    return new SplashViewModel(storeConfig, router, userDetailsRepository, userSettingsRepository, orderDetailsRepository, userPaymentMethodsRepository, paymentUrlFlowData, isPaymentCompletedUseCase, getSuccessPaymentDetailsUseCase, authFacade, finishPaymentHandler, destinations, metrica, authFeature);
  }
}
