/*
 * Lists the registration steps as singletons, each exposing a fixed tracking id and analytics
 * screen id.
 */
package com.talravan.ui.registration.step

/**
 * Because the interface is sealed, a when expression over the steps can cover every case without
 * an else branch.
 */
sealed interface RegistrationStep {
    val trackingId: String
    val analyticsScreenId: String

    data object EmailPassword : RegistrationStep {
        override val trackingId: String = "email_password"
        override val analyticsScreenId: String = "Reg_Email_Password"
    }

    data object Pseudo : RegistrationStep {
        /**
         * The tracking id differs from the object name: Pseudo is reported as firstname.
         */
        override val trackingId: String = "firstname"
        override val analyticsScreenId: String = "Reg_Pseudo"
    }

    data object Birthdate : RegistrationStep {
        override val trackingId: String = "birthdate"
        override val analyticsScreenId: String = "Reg_Birthdate"
    }

    data object Gender : RegistrationStep {
        override val trackingId: String = "gender"
        override val analyticsScreenId: String = "Reg_Gender"
    }

    data object Geolocation : RegistrationStep {
        override val trackingId: String = "geolocation"
        override val analyticsScreenId: String = "Reg_Geolocation"
    }

    data object Pictures : RegistrationStep {
        override val trackingId: String = "pictures"
        override val analyticsScreenId: String = "Reg_Pictures"
    }
}
