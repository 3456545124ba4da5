/*
 * Loads the OTP phone countries and makes sure each result with data has a selected country. Each
 * emitted result is mapped through withDefaultCountry. That function copies the OtpCountries and
 * replaces selectedCountry with PhoneCountryHelper's choice, made from the country list and the
 * current selection.
 */
package com.talravan.domain.usecase.otp

import javax.inject.Inject
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.otp.OtpCountries
import com.talravan.data.otp.OtpRepository
import com.talravan.domain.usecase.base.BaseNoParamFlowUseCase
import com.talravan.helper.PhoneCountryHelper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetOtpCountriesUseCase @Inject constructor(
    private val otpRepository: OtpRepository
) : BaseNoParamFlowUseCase<Result>() {

    override fun execute(): Flow<Result> =
        otpRepository
            .getCountries(ResultState.Action.GET_OTP_COUNTRIES)
            .map { result ->
                val data = result.data
                if (data != null)
                    // If updateAndRetrieve returns null, the original result is emitted unchanged,
                    // without the default applied.
                    result.updateAndRetrieve(withDefaultCountry(data as OtpCountries)) ?: result
                else
                    result
            }

    fun withDefaultCountry(otpCountries: OtpCountries): OtpCountries =
        otpCountries.copy(
            selectedCountry =
            PhoneCountryHelper.getDefaultCountry(otpCountries.countries, otpCountries.selectedCountry)
        )
}
