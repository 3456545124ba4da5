package com.zenneto.data.search.magicSearch
