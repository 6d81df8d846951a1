/*
 * Registers each listed fragment type with dagger-android. For every abstract method, Dagger
 * creates a subcomponent and an injector factory keyed by the returned class, so that fragment can
 * have its @Inject members filled. The methods have no body and are never called; only the return
 * type matters. The subcomponents list no modules of their own, so each fragment sees only the
 * bindings of the component that includes this module.
 */
package com.galvitia.cgp.di.builder

import com.galvitia.cgp.ui.fragment.BottomSheetCancelTicketFragment
import com.galvitia.cgp.ui.fragment.BottomSheetTicketDetailFragment
import com.galvitia.cgp.ui.fragment.ALaUneSlidesFragment
import com.galvitia.cgp.ui.fragment.BottomSheetSeanceFragment
import com.galvitia.cgp.ui.fragment.CinemasFilmSeanceInBSFragment
import com.galvitia.cgp.ui.fragment.CinemasFragment
import com.galvitia.cgp.ui.fragment.ConnectionDialogFragment
import com.galvitia.cgp.ui.fragment.ExplorerFragment
import com.galvitia.cgp.ui.fragment.FilmDetailFragment
import com.galvitia.cgp.ui.fragment.FilmsGridFragment
import com.galvitia.cgp.ui.fragment.HomeFragment
import com.galvitia.cgp.ui.fragment.LanguageSettingsFragment
import com.galvitia.cgp.ui.fragment.VideoPlayerFragmentNew
import com.galvitia.cgp.ui.fragment.WebViewFragment
import com.galvitia.cgp.ui.fragment.ScanFragment
import com.galvitia.cgp.ui.fragment.TicketWalletFragment
import com.galvitia.cgp.ui.fragment.BottomSheetAdvantageDetailFragment
import com.galvitia.cgp.ui.fragment.BottomSheetAdvantagesFragment
import com.galvitia.cgp.ui.fragment.BottomSheetCardPrepaidFragment
import com.galvitia.cgp.ui.fragment.BottomSheetTermsCardFragment
import com.galvitia.cgp.ui.fragment.MyAccountFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector
import com.galvitia.cgp.ui.fragment.TechnoShowsFragment

/**
 * Injectors of the fragments, reached through the application's injector.
 */
@Module
abstract class FragmentBuilder {

    /**
     * No scope annotation is given, so each injection builds a fresh subcomponent and nothing is
     * cached between fragment instances.
     */
    @ContributesAndroidInjector
    abstract fun bindConnectionDialogFragment(): ConnectionDialogFragment

    @ContributesAndroidInjector
    abstract fun bindLanguageSettingsFragment(): LanguageSettingsFragment

    @ContributesAndroidInjector
    abstract fun bindVideoPlayerFragmentNew(): VideoPlayerFragmentNew

    @ContributesAndroidInjector
    abstract fun bindWebViewFragment(): WebViewFragment

    @ContributesAndroidInjector
    abstract fun bindTicketWalletFragment(): TicketWalletFragment

    @ContributesAndroidInjector
    abstract fun bindBottomSheetTicketDetailFragment(): BottomSheetTicketDetailFragment

    @ContributesAndroidInjector
    abstract fun bindBottomSheetCancelTicketFragment(): BottomSheetCancelTicketFragment

    /**
     * Lookup is by the fragment's exact runtime class, so a subclass of any fragment listed here
     * needs a method of its own.
     */
    @ContributesAndroidInjector
    abstract fun bindScanFragment(): ScanFragment

    @ContributesAndroidInjector
    abstract fun bindCinemasFragment(): CinemasFragment

    @ContributesAndroidInjector
    abstract fun bindCinemasFilmSeanceInBSFragment(): CinemasFilmSeanceInBSFragment

    @ContributesAndroidInjector
    abstract fun bindBottomSheetSeanceFragment(): BottomSheetSeanceFragment

    @ContributesAndroidInjector
    abstract fun bindALaUneSlidesFragment(): ALaUneSlidesFragment

    @ContributesAndroidInjector
    abstract fun bindFilmDetailFragment(): FilmDetailFragment

    /**
     * The order of these methods has no effect on which injector a fragment receives.
     */
    @ContributesAndroidInjector
    abstract fun bindHomeFragment(): HomeFragment

    @ContributesAndroidInjector
    abstract fun bindFilmsGridFragment(): FilmsGridFragment

    @ContributesAndroidInjector
    abstract fun bindExplorerFragment(): ExplorerFragment

    @ContributesAndroidInjector
    abstract fun bindMyAccountFragment(): MyAccountFragment

    /**
     * Each fragment type may appear only once; a second method returning the same class makes the
     * Dagger graph fail to build.
     */
    @ContributesAndroidInjector
    abstract fun bindBottomSheetCardPrepaidFragment(): BottomSheetCardPrepaidFragment

    @ContributesAndroidInjector
    abstract fun bindBottomSheetAdvantagesFragment(): BottomSheetAdvantagesFragment

    @ContributesAndroidInjector
    abstract fun bindBottomSheetAdvantageDetailFragment(): BottomSheetAdvantageDetailFragment

    @ContributesAndroidInjector
    abstract fun bindBottomSheetTermsCardFragment(): BottomSheetTermsCardFragment

    /**
     * A fragment that asks for injection without a method here fails at run time with an
     * IllegalArgumentException naming its class.
     */
    @ContributesAndroidInjector
    abstract fun bindTechnoShowsFragment(): TechnoShowsFragment
}
